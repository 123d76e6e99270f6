package unnamed;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** With the JVM's language set to Japanese the texts are the Japanese ones. */
class JapaneseTextsTest extends HostTestBase {

    @Test
    void japaneseSoftKeys() {
        System.setProperty("user.language", "ja");
        start(SAMPLE);
        assertEquals("機能", host.softLabel(0));
        assertEquals("中止", host.softLabel(1));
    }
}
