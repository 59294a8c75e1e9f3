/*
 * Marks declarations that read the application property and so throw without an InfrastructureApp.
 */
package me.daemon.annotation

annotation class RequireInfrastructureApp
