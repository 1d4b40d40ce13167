package app.pool.factory;

/** 用作 {@link ReleaseGuard} 构造参数的空标记类。 */
public class EmptyToken {
}
