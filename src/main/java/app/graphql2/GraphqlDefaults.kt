/*
 * Empty class with no members, state or behaviour of its own.
 */
package app.graphql2

class GraphqlDefaults
