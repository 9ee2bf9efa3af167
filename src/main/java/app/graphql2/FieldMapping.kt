/*
 * Wraps a function that builds a value from an object reader.
 */
package app.graphql2

class FieldMapping(val transform: (ResponseReader.ObjectReader) -> Any?)
