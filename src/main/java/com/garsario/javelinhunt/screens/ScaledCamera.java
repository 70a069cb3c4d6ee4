package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * Orthographic camera that builds a combined matrix from a scaled position, leaving its own
 * combined matrix untouched.
 */
class ScaledCamera extends OrthographicCamera
{

	Matrix4 viewMatrix = new Matrix4();
	Matrix4 combinedMatrix = new Matrix4();
	Vector3 tmpPosition = new Vector3();
	Vector3 tmpTarget = new Vector3();

	/**
	 * Constructs a new {@link OrthographicCamera}, using the given viewport
	 * width and height
	 * 
	 * @param viewportWidth
	 *            the viewport width
	 * @param viewportHeight
	 *            the viewport height
	 */
	public ScaledCamera(float viewportWidth, float viewportHeight) {
		super(viewportWidth, viewportHeight);
	}

	/** Returns the projection-view matrix with the camera position scaled by the given factors. */
	public Matrix4 getScaledCombined(float scaleX, float scaleY) {
		// Refreshes projection, direction and up before they are read below.
		update();
		tmpPosition.set(position);
		tmpPosition.x *= scaleX;
		tmpPosition.y *= scaleY;
		// Looks in the same direction from the scaled position, so only translation changes. For
		// example, position (100, 50) with scales 0.5 and 2 becomes (50, 100).
		viewMatrix.setToLookAt(tmpPosition, tmpTarget.set(tmpPosition).add(
				direction), up);
		combinedMatrix.set(projection);
		// In-place multiply leaves projection times view in combinedMatrix, and the next call
		// overwrites it.
		Matrix4.mul(combinedMatrix.val, viewMatrix.val);
		return combinedMatrix;
	}

}
