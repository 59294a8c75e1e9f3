package me.daemon.infrastructure.application

import android.app.Application

open class InfrastructureApp : Application() {
    init {
        instance = this
    }

    companion object {
        var instance: InfrastructureApp? = null
    }
}
