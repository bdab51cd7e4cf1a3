package app.reflect;

import java.util.List;
import java.util.Map;

/**
 * Callable member: call takes positional arguments, callBy takes a map of them.
 */
public interface Callable extends ItemClickListener {
    List getTypeParameters();

    List getParameters();

    CoinTransaction getReturnType();

    CookieJar getVisibility();

    Object call(Object... objArr);

    Object callBy(Map map);

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
