package com.teldato.nim.uikit.base;

import java.util.List;

/**
 * Server reply carrying a data list: {"code":1,"msg":"...","data":[...]}, read as ApiBaseObj's.
 */
public class ApiBaseList<T> extends ApiBaseObj<List<T>> {
}
