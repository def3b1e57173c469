package com.daldario.sisyphus.collection

/**
 * Element-wise comparison of two lists: same size and pairwise equal elements, in order.
 */
fun <T> List<T>.contentEquals(other: List<T>): Boolean = this == other
