// Stand-in for kotlin.collections.EmptyMap under its R8 name k2.m_2; l is kotlin-stdlib's emptyMap().
package k2;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class m_2 {
    public static final Map<Object, Object> l = MapsKt.emptyMap();

    private m_2() {}
}
