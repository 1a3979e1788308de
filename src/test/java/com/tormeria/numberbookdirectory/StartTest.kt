package com.tormeria.numberbookdirectory

import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import com.tormeria.numberbookdirectory.data.NumberBookDatabase
import com.tormeria.numberbookdirectory.ui.registration.registrationActivity.RegistrationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun applicationStartsAndTheLauncherLeadsANewUserToRegistration() {
        assertTrue(RuntimeEnvironment.getApplication() is NumberBookApplication)
        assertNotNull(NumberBookDatabase.instance)

        val controller = Robolectric.buildActivity(RegistrationActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_registration) as NavHostFragment
        assertEquals(R.id.registrationFragment, host.navController.currentDestination?.id)
    }
}
