/*
 * Test helper that empties FileProvider's private static sCache map through reflection, so the
 * next uri request builds its roots again from the current test's storage folder.
 */
package garrerel.boyphotoeditor;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

public class TestStorage {
    /**
     * FileProvider keeps the roots it found the first time, and each test has a storage folder of
     * its own: a test that hands out FileProvider uris forgets the roots first.
     */
    public static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
