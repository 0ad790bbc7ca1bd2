/*
 * Stand-in for the IDE's component API, which no registry serves (see README.md).
 */
package com.processorexpert.core.repositories;

public interface IComponentReference {
	String getName();
}
