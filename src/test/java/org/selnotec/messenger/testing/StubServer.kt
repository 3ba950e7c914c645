package org.selnotec.messenger.testing

import java.io.File

/**
 * Starts stubs/server once per JVM (its log file is shared through a system property, since the
 * runner and Robolectric's sandbox load this class separately) and reads what it prints.
 */
object StubServer {
    private const val LOG_PROPERTY = "selnotec.stub.log"

    private val log: File get() = File(System.getProperty(LOG_PROPERTY))

    fun ensureStarted(): Unit = synchronized(System.getProperties()) {
        if (System.getProperty(LOG_PROPERTY) != null) return
        val logFile = File.createTempFile("selnotec-stub", ".log").apply { deleteOnExit() }
        val process = ProcessBuilder("node", "server.js")
            .directory(File(System.getProperty("stub.dir", "stubs/server")))
            .redirectErrorStream(true)
            .redirectOutput(logFile)
            .apply { environment()["STUB_CERT_DIR"] = File("target/stub").absolutePath }
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val deadline = System.currentTimeMillis() + 15_000
        while (!logFile.readText().contains("LISTENING")) {
            check(process.isAlive && System.currentTimeMillis() < deadline) { "stub server did not start: ${logFile.readText()}" }
            Thread.sleep(50)
        }
        System.setProperty(LOG_PROPERTY, logFile.path)
        Unit
    }

    /** The last one-time code the stub printed for this login. */
    fun otpFor(login: String): String =
        log.readLines().last { it.startsWith("OTP $login ") }.substringAfterLast(' ')

    /** How many answers the stub has held back so far. */
    fun held(): Int = log.readLines().count { it.startsWith("HELD ") }

    /** The push tokens the stub recorded, newest last. */
    fun pushTokens(): List<String> =
        log.readLines().filter { it.startsWith("PUSH ") }.map { it.substringAfterLast(' ') }
}
