// Stands in for the Play services measurement flag classes FlagValueSource reads (their R8 names kept).
package com.google.android.gms.internal.measurement

import config.FlagRegistry

/** A flag: b() is its value, here always the default. Each flag registers itself. */
class Flag(private val default: Any) {
    init {
        FlagRegistry.flags.add(this)
    }

    fun b(): Any = default
}

/** Suppliers.ofInstance: o is the instance supplied. */
class Supplied<T>(@JvmField val o: T)

/** A flag-set holder: p is the one holder, p.o supplies the flag set and p.get() gives it. */
open class FlagSetHolder<T>(set: T) {
    @JvmField val o = Supplied(set)

    fun get(): T = o.o
}

class k3_2
class j4
class h3_2
class M2
class O3
class R3
class q3_2
class P2_2

class j3 : FlagSetHolder<k3_2>(k3_2()) { companion object { @JvmField val p = j3() } }
class i4 : FlagSetHolder<j4>(j4()) { companion object { @JvmField val p = i4() } }
class g3_2 : FlagSetHolder<h3_2>(h3_2()) { companion object { @JvmField val p = g3_2() } }
class L2_2 : FlagSetHolder<M2>(M2()) { companion object { @JvmField val p = L2_2() } }
class N3 : FlagSetHolder<O3>(O3()) { companion object { @JvmField val p = N3() } }
class Q3 : FlagSetHolder<R3>(R3()) { companion object { @JvmField val p = Q3() } }
class p3_2 : FlagSetHolder<q3_2>(q3_2()) { companion object { @JvmField val p = p3_2() } }
class O2_2 : FlagSetHolder<P2_2>(P2_2()) { companion object { @JvmField val p = O2_2() } }
class c4 : FlagSetHolder<e4>(e4()) { companion object { @JvmField val p = c4() } }
class K3 : FlagSetHolder<M3>(M3()) { companion object { @JvmField val p = K3() } }
class U2_2 : FlagSetHolder<W2_2>(W2_2()) { companion object { @JvmField val p = U2_2() } }

class l3_2 { companion object { @JvmField val a = Flag(false) } }
class k4 { companion object { @JvmField val a = Flag(false) } }
class i3_2 { companion object { @JvmField val b = Flag(false) } }
class N2_2 { companion object { @JvmField val a = Flag(false) } }
class P3 { companion object { @JvmField val a = Flag(false) } }
class S3 { companion object { @JvmField val a = Flag(false) } }
class r3_2 { companion object { @JvmField val a = Flag(false) } }
class Q2_2 { companion object { @JvmField val b = Flag(false) } }

class e4 {
    companion object {
        @JvmField val c = Flag(false)
        @JvmField val f = Flag(false)
    }
}

class M3 {
    companion object {
        @JvmField val b = Flag(false)
        @JvmField val h = Flag(false)
    }
}

class W2_2 {
    companion object {
        @JvmField val b = Flag(0L)
        @JvmField val e0 = Flag(0L)
        @JvmField val h0 = Flag(0L)
        @JvmField val L = Flag(0L)
        @JvmField val y = Flag(0L)
        @JvmField val r0 = Flag("")
    }
}
