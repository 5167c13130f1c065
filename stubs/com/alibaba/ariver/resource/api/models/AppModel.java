// Stand-in for the mini-program container's AppModel (com.alibaba.ariver.resource.api.models): an installed mini program package.
package com.alibaba.ariver.resource.api.models;

public class AppModel {
}
