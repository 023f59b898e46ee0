/*
 * Immutable wrapper around one ResultType; RestClient builds it with PAGE when it hands a cached
 * comments page to a DialogHost.
 */
package de.dradeto.soft.rest;

import de.dradeto.soft.ResultType;

/**
 * What a finished request brought: its handler tag.
 */
public class RequestResult {
    private ResultType resultType;

    public RequestResult(ResultType resultType) {
        this.resultType = resultType;
    }

    public ResultType getResultType() {
        return resultType;
    }
}
