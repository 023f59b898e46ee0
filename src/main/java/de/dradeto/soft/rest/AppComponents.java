package de.dradeto.soft.rest;

import de.dradeto.soft.ResultType;

/**
 * What a finished request brought: its handler tag.
 */
public class AppComponents {
    private ResultType appMode;

    public AppComponents(ResultType appMode) {
        this.appMode = appMode;
    }

    public ResultType getAppMode() {
        return appMode;
    }
}
