package io.presage;

/**
 * Makes the SDK's schedulers.
 */
interface Appenzeller {
    AbbayeduMontdesCats abbayeduMontdesCats();

    AbbayeduMontdesCats camembert();
}
