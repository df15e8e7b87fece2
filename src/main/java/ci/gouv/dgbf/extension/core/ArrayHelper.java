package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

/**
 * Helper for arrays, a null array counting as empty.
 */
@ApplicationScoped
public class ArrayHelper {

    /**
     * A null array has size 0, so callers need no null check.
     */
    public int getSize(byte[] array) {
        return array == null ? 0 : array.length;
    }

    public boolean isEmpty(byte[] array) {
        return getSize(array) == 0;
    }
}
