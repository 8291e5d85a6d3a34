/*
 * Two modes, PRE_METHOD_MODLE_API and PRE_METHOD_MODLE_SAAS, with ordinals 0 and 1.
 */
package com.teldato.nim.uikit.base.data;

public enum PRE_METHOD_MODLE {

    PRE_METHOD_MODLE_API,

    PRE_METHOD_MODLE_SAAS;
}
