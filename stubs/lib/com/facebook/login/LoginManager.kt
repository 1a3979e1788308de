package com.facebook.login

/**
 * STAND-IN for the Facebook SDK's LoginManager (a sign-in service, not rebuilt here): nobody is ever signed
 * in through it, so logging out has nothing to undo.
 */
class LoginManager private constructor() {
    fun logOut() {}

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
