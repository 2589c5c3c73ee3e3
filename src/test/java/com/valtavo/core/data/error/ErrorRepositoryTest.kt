package com.valtavo.core.data.error

import app.di.DaggerAppComponent
import com.valtavo.core.api.Result
import com.valtavo.core.data.SignInSteps
import com.valtavo.core.model.Error
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubhost.HostTestRunner

/** The error dialogs' texts: SDK codes mapped through the bundled errors.json, unmapped ones to the generic entry. */
@RunWith(HostTestRunner::class)
class ErrorRepositoryTest {

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()

    private val errors = (SignInSteps.component as DaggerAppComponent).errorRepositoryProvider.get()

    private fun error(code: Int) = (errors.getAtomError(code) as Result.Success<Error>).data

    @Test
    fun sdkCodesMapToTheirEntryAndEachUnmappedCodeToTheGenericOne() {
        // 1005 from the API reaches the app as 5059: its own entry, opening the troubleshoot guide.
        val expired = error(5059)
        assertEquals("Account expired", expired.title)
        assertEquals("troubleshoot", expired.action)
        assertFalse(expired.isDefault)
        // Two unmapped codes in a row: each gets the generic entry tagged with its own code.
        for (code in listOf(5146, 5016)) {
            val generic = error(code)
            assertTrue(generic.isDefault)
            assertEquals(code, generic.errorCode)
            assertEquals("Unable to connect", generic.title)
        }
        assertEquals(-1, errors.getErrors().first { it.title == "Unable to connect" }.errorCode)
    }
}
