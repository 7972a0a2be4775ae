/*
 * Eagerly created single factory whose methods return a new engine on every call, so callers share
 * no engine state through it.
 */
package org.zkoss.zss.model.sys;

import org.zkoss.zss.model.impl.sys.InputEngineImpl;
import org.zkoss.zss.model.impl.sys.formula.FormulaEngineImpl;
import org.zkoss.zss.model.sys.formula.FormulaEngine;
import org.zkoss.zss.model.sys.input.InputEngine;

/**
 * Creates the engines that the book model uses.
 */
public class EngineFactory {
	private static final EngineFactory instance = new EngineFactory();

	public static EngineFactory getInstance() {
		return instance;
	}

	public FormulaEngine createFormulaEngine() {
		return new FormulaEngineImpl();
	}

	public InputEngine createInputEngine() {
		return new InputEngineImpl();
	}
}
