package app.pools

import f0.e_2
import f0.f_2

object SharedPools {
    /**
     * One instance for the whole process, built when the object is first accessed.
     */
    val pool: e_2 = f_2.a(4)
}
