package com.teldato.nim.uikit.base;

/**
 * Reply data of calls whose content is not read (only success or failure matters).
 */
public class Pojo {
}
