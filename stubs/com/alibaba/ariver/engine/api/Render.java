// Stand-in for the mini-program container's Render (com.alibaba.ariver.engine.api): the view that draws a page.
package com.alibaba.ariver.engine.api;

public interface Render {
}
