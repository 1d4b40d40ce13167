package evvitra.cn.inter.base;

/**
 * Common type of the host's ad listeners, so that a request failure can be reported to any of them.
 */
public interface BaseRequestListener {
}
