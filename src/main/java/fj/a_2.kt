package fj

/**
 * The app configuration that [hj.a_2] hands out.
 */
interface a_2
