// Stand-in for Tealium's persistence (Tealium is not served): the type a stored value is read back as.
package com.tealium.core.persistence

enum class Serialization {
    STRING,
    INT,
    DOUBLE,
    BOOLEAN,
}
