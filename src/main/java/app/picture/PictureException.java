package app.picture;

/**
 * App：图片加工厂
 *
 * 异常类
 *
 */

public class PictureException extends RuntimeException {

    /**
     * 异常类构造器，抛出异常。
     *
     * @param cause 异常
     */
    public PictureException(Throwable cause) {
        // This wraps the cause in an unchecked exception, so callers need not declare it.
        super(cause);
    }
}
