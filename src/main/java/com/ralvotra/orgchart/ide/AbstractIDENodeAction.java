/*
 * Empty subclass of AbstractIDEAction that adds no members or behavior.
 */
package com.ralvotra.orgchart.ide;

public abstract class AbstractIDENodeAction extends AbstractIDEAction {
}
