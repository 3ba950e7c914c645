/*
 * Checks how safeApiCall turns a Retrofit call into a NetworkResult. A response with a body
 * becomes Success, and a null body becomes Error. An error response keeps its code, and its body
 * is parsed with the app's Json into field errors, or into none when the body is not JSON. A
 * thrown failure is returned as an Exception holding the very same throwable, and a cancelled
 * caller gets no result at all.
 */
package org.selnotec.messenger.data

import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.selnotec.messenger.data.remote.FieldError
import org.selnotec.messenger.data.remote.NetworkResult
import org.selnotec.messenger.data.remote.safeApiCall
import org.selnotec.messenger.di.NetworkModule
import retrofit2.Response
import java.io.IOException

class SafeApiCallTest {
    private val json: Json = NetworkModule.provideJson()
    private fun errorBody(text: String) = text.toResponseBody("application/json".toMediaType())

    @Test
    fun successNeedsABody() = runBlocking {
        assertEquals(NetworkResult.Success("x"), safeApiCall(json) { Response.success("x") })
        // Response.success(null) is a 200 without a body, so the Error keeps code 200 rather than
        // a failure code.
        val empty = safeApiCall<String>(json) { Response.success(null) }
        assertEquals(NetworkResult.Error(200, message = "Empty response body"), empty)
    }

    @Test
    fun errorBodyGivesFieldErrorsOrNone() = runBlocking {
        val parsed = safeApiCall<String>(json) {
            Response.error(400, errorBody("""{"status":"error","errors":[{"field":"login","message":"taken"}]}"""))
        }
        assertEquals(listOf(FieldError("login", "taken")), (parsed as NetworkResult.Error).errors)
        assertEquals(400, parsed.code)
        // An HTML body that Json cannot parse still gives an Error with the response's code and an
        // empty errors list, not an Exception.
        val garbled = safeApiCall<String>(json) { Response.error(502, errorBody("<html>bad gateway</html>")) }
        assertEquals(emptyList<FieldError>(), (garbled as NetworkResult.Error).errors)
        assertEquals(502, garbled.code)
    }

    @Test
    fun thrownFailureIsAnException() = runBlocking {
        val failure = IOException("offline")
        val result = safeApiCall<String>(json) { throw failure }
        // The === check shows the throwable is passed through as is, not wrapped or copied.
        assertTrue(result is NetworkResult.Exception && result.throwable === failure)
    }

    @Test
    fun cancelledCallerStopsInsteadOfGettingAResult() = runBlocking {
        var resumed = false
        val caller = launch {
            // The minute-long delay keeps the call suspended when the cancel arrives.
            safeApiCall(json) { delay(60_000); Response.success("late") }
            resumed = true
        }
        // Without this yield, the launched coroutine would be cancelled before it starts, and
        // resumed would stay false without safeApiCall ever running.
        yield()
        caller.cancelAndJoin()
        // If safeApiCall caught the cancellation and returned a result, the coroutine would go on
        // and set resumed.
        assertFalse(resumed)
    }
}
