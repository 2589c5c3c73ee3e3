// Stand-in for the Insider SDK's ContentOptimizerDataType: where a content-optimizer value is used.
package com.useinsider.insider;

public enum ContentOptimizerDataType {
    ELEMENT, CONTENT
}
