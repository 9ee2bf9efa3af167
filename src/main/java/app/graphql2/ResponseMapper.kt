/*
 * Maps what a response parser holds to location update subscription data, or null.
 */
package app.graphql2

import app.location.subscription.GetLocationUpdateSubscription

import graphqlparser.ResponseParser

interface ResponseMapper<T> {
    fun map(parser: ResponseParser): GetLocationUpdateSubscription.Data?
}
