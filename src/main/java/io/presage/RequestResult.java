package io.presage;

/**
 * What the ad server client got back: a RequestSuccess or a RequestFailure.
 */
abstract class RequestResult {
}
