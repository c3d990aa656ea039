package com.smaato.sdk.video.vast.parser;

import androidx.annotation.NonNull;

/**
 * Reads the element that the parser stands on into a model object.
 */
public interface XmlElementParser<T> {
    /**
     * The result's value may be null, and the caller then keeps only its errors.
     */
    @NonNull
    ParsedVast<T> parse(@NonNull XmlParser parser);
}
