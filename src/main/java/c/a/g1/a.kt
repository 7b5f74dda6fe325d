package c.a.g1

/**
 * Empty marker interface.
 */
interface a
