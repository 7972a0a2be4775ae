/*
 * Reads 3D view settings from a map that may be null, and fills each absent setting with a fixed
 * default.
 */
package io.obrifen.importer;

import io.obrifen.util.XlsxJsonHelper;

import java.util.Map;
import java.util.Optional;

class View3DJson {
	final Map _jsonMap;

	View3DJson(Map jsonMap) {
		_jsonMap = jsonMap;
	}

	int getRotX() {
		return Optional.ofNullable(XlsxJsonHelper.toInt(_jsonMap, "c:rotX")).orElse(0);
	}

	int getRotY() {
		return Optional.ofNullable(XlsxJsonHelper.toInt(_jsonMap, "c:rotY")).orElse(0);
	}

	int getPerspective() {
		// The defaults are 0 for both rotations, 30 for perspective and 100 for both percentages.
		return Optional.ofNullable(XlsxJsonHelper.toInt(_jsonMap, "c:perspective")).orElse(30);
	}

	int getHPercent() {
		return Optional.ofNullable(XlsxJsonHelper.toInt(_jsonMap, "c:hPercent")).orElse(100);
	}

	int getDepthPercent() {
		return Optional.ofNullable(XlsxJsonHelper.toInt(_jsonMap, "c:depthPercent")).orElse(100);
	}

	boolean isRightAngleAxes() {
		// A null map returns true directly; otherwise true is passed to toBool as the fallback.
		return _jsonMap == null ? true : XlsxJsonHelper.toBool(_jsonMap, "c:rAngAx", true);
	}
}
