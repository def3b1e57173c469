/*
 * Runs main on a bundled sample descriptor set while capturing standard output, then checks the
 * printed text.
 */
package example

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

class PrintMessagesTest {
    @Test
    fun `the README example prints the messages and fields of a descriptor set`() {
        val path = File(javaClass.getResource("/descriptor/sample.pb")!!.toURI()).path
        val output = ByteArrayOutputStream()
        val out = System.out
        // Autoflush sends each println straight to the buffer, and the finally block puts back the
        // real stream even if main throws.
        System.setOut(PrintStream(output, true))
        try {
            main(arrayOf(path))
        } finally {
            System.setOut(out)
        }
        val text = output.toString()
        assertTrue("sample.proto\n  Shape\n    string name = 1\n    repeated int32 sizes = 2\n" in text, text)
        // The nested Point message is printed two spaces deeper than its parent's fields.
        assertTrue("    Point\n      sint32 x = 1\n      double y = 2\n" in text, text)
    }
}
