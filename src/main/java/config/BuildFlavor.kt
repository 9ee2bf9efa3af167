package config

import nz.co.ixletro.clickcollect.BuildConfig

/** Whether the app is built in its production flavour (the product flavour the build writes to BuildConfig.FLAVOR). */
val isProdFlavor: Boolean get() = BuildConfig.FLAVOR == "prod"
