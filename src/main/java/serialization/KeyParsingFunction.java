/*
 * Parses a serialized key.
 */
package serialization;

import keys.Key;

import java.security.GeneralSecurityException;

public interface KeyParsingFunction {

    /**
     * A serialization that cannot become a Key is reported as GeneralSecurityException, which
     * callers must handle.
     */
    Key parseKey(KeyDataBase serialization) throws GeneralSecurityException;
}
