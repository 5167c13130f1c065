// Stand-in for the mini-program container's PageFinishedContext (com.mpaas.mriver.engine.extensions.page): a page that finished loading.
package com.mpaas.mriver.engine.extensions.page;

public class PageFinishedContext {
}
