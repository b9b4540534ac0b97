// Stands in for androidx.collection.SimpleArrayMap, which it names.
package collection

typealias SmallMap<K, V> = androidx.collection.SimpleArrayMap<K, V>
