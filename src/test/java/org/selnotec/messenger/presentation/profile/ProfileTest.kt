/*
 * Tests the profile screens: user search, another user's profile with its relationship and
 * achievements, editing one's own profile, and avatar upload. openMyProfile signs alice in,
 * launches MainActivity and keeps the activity. pick then uses Robolectric's shadow of that
 * activity to answer the image picker with a file Uri. Results are checked through
 * Backend.myProfile, and the avatar is checked by downloading it with OkHttp and comparing its
 * bytes with the picked file.
 */
package org.selnotec.messenger.presentation.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.selnotec.messenger.MainActivity
import org.selnotec.messenger.presentation.common.buildAvatarUrl
import org.selnotec.messenger.testing.App
import org.selnotec.messenger.testing.Backend
import org.selnotec.messenger.testing.AppComposeRule
import org.selnotec.messenger.testing.SelnotecTestRunner
import org.selnotec.messenger.testing.addContact
import org.selnotec.messenger.testing.chatIds
import org.selnotec.messenger.testing.click
import org.selnotec.messenger.testing.myProfile
import org.selnotec.messenger.testing.send
import org.selnotec.messenger.testing.chat
import org.selnotec.messenger.testing.type
import org.selnotec.messenger.testing.waitFor
import org.selnotec.messenger.testing.waitForText

@RunWith(SelnotecTestRunner::class)
class ProfileTest {
    @get:Rule
    val compose = AppComposeRule()

    private val alice = Backend.register("alice")

    private fun openMyProfile(): MainActivity {
        App.signIn(alice)
        // onActivity runs its block before returning, so activity is set by the time it is
        // returned.
        lateinit var activity: MainActivity
        App.launch().onActivity { activity = it }
        compose.waitForText("No chats yet")
        compose.click("Settings")
        compose.click("My profile")
        compose.waitForText("Edit profile")
        return activity
    }

    /** Answers the image picker the profile screen started, as the system would. */
    private fun pick(activity: Activity, file: File) {
        compose.click("Change avatar")
        val shadow = shadowOf(activity)
        // The picker is started after the click, so this polls until Robolectric has recorded an
        // activity started for a result.
        compose.waitUntil(15_000) { shadow.peekNextStartedActivityForResult() != null }
        // nextStartedActivityForResult takes that request off the shadow's queue.
        val request = shadow.nextStartedActivityForResult
        // The result goes back to the activity for the request's intent, with the file's Uri as
        // its data.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun searchFindsPeopleByPartOfTheirLogin() {
        // uniqueLogin gives a fresh tag, so only the two users registered with it match the
        // search.
        val tag = Backend.uniqueLogin("zq")
        val first = Backend.register("${tag}a")
        val second = Backend.register("${tag}b")
        App.signIn(alice)
        App.launch()
        compose.onNodeWithContentDescription("Search").performClick()
        compose.type("Login or name", tag)
        compose.click("Find")
        compose.waitForText("@${first.login}")
        compose.waitForText("@${second.login}")
        compose.click(second.login)
        compose.waitForText("Achievements")
        compose.waitForText("@${second.login}")
    }

    @Test
    fun anotherUsersProfileShowsRelationshipAndAchievementsAndStartsAChat() {
        val bob = Backend.register("bob")
        Backend.addContact(alice, bob)
        // bob writes in a chat with carol, which earns him the First message achievement checked
        // below.
        Backend.send(bob, Backend.chat(bob, Backend.register("carol")), "warming up")
        App.signIn(alice)
        App.launch()
        compose.onNodeWithContentDescription("Search").performClick()
        compose.type("Login or name", bob.login)
        compose.click("Find")
        compose.click("@${bob.login}")
        compose.waitForText("In your contacts")
        compose.waitForText("First message ✓")
        // Another user's profile must offer no Edit profile button.
        assertTrue(compose.onAllNodes(hasText("Edit profile")).fetchSemanticsNodes().isEmpty())
        compose.click("Message")
        compose.waitFor(hasContentDescription("Send"))
        // The Message button opens a chat with bob, which must now exist on the server.
        assertEquals(1, Backend.chatIds(alice).size)
    }

    @Test
    fun myProfileIsEditedAndTheSettingsTabFollows() {
        openMyProfile()
        compose.click("Edit profile")
        compose.type("Full name", "Alice Liddell")
        compose.type("Bio", "Down the rabbit hole")
        compose.click("Save")
        compose.waitForText("Profile updated")
        compose.waitForText("Down the rabbit hole")
        assertEquals("Alice Liddell", Backend.myProfile(alice).fullName)

        compose.click("Edit profile")
        // Whitespace-only text is typed as the bio.
        compose.type("Bio", "   ")
        compose.click("Save")
        compose.waitForText("Profile updated")
        // The save still reports success, but the server keeps the earlier bio.
        assertEquals("Down the rabbit hole", Backend.myProfile(alice).bio)

        compose.onNodeWithContentDescription("Back").performClick()
        // Back on Settings, the tab shows the new full name and the login.
        compose.waitForText("Alice Liddell")
        compose.waitForText("@${alice.login}")
    }

    @Test
    fun uploadedAvatarIsServedBackAndShown() {
        val activity = openMyProfile()
        val png = File(activity.cacheDir, "picked.png").apply {
            // The launcher icon is read by a path relative to the test run's working directory and
            // copied into the cache as the picked file.
            writeBytes(File("src/main/res/mipmap/ic_launcher.png").readBytes())
        }
        pick(activity, png)
        compose.waitForText("Avatar updated")
        // The !! assertions fail the test when no avatar was recorded.
        val fileId = Backend.myProfile(alice).avatars?.current?.fileId!!
        val served = runBlocking {
            OkHttpClient().newCall(
                Request.Builder().url(buildAvatarUrl(alice.id, fileId)!!).header("Authorization", "Bearer ${alice.token}").build()
            ).execute().use { it.body!!.bytes() }
        }
        // The served bytes must equal the uploaded file byte for byte.
        assertArrayEquals(png.readBytes(), served)
        compose.waitFor(hasContentDescription("Avatar"))
    }

    @Test
    fun failedUploadIsReported() {
        val activity = openMyProfile()
        // An empty file is picked, so the upload fails, the error shows and the profile keeps no
        // avatars.
        pick(activity, File(activity.cacheDir, "empty.png").apply { writeBytes(ByteArray(0)) })
        compose.waitForText("No file uploaded")
        assertNull(Backend.myProfile(alice).avatars)
    }
}
