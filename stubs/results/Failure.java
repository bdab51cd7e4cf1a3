/** Stand-in for kotlin's Result.Failure (internal there): holds the exception. */
package results;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
