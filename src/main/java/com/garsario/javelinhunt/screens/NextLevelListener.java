package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garsario.javelinhunt.services.SaveManager;

/**
 * Moves on from the result popup to the next level.
 */
class NextLevelListener extends ClickListener {

	final GameScreen screen;

	NextLevelListener(final GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.resultTable.clear();
		screen.resultTable.remove();

		// The old world must be cleared first, because startLevel appends to objects.
		screen.clearLevel();

		// The global index, (world - 1) * 60 + level, must be below the stored total for the next
		// level to open; after the last level, 120, there is none.
		if (screen.levelNumber + (screen.world2 - 1) * 60 < Math.min(120, SaveManager.getInstance().getTotalStars(screen.game))) {
			screen.levelEnded = false;
			Gdx.input.setInputProcessor(new InputMultiplexer(screen.stage, screen.gestureHandler));

			// Sixty levels per world; level 60 of world 1 continues at world 2, level 1.
			if (screen.levelNumber < 60) {
				screen.startLevel(screen.world2, ++screen.levelNumber);
			} else if (screen.levelNumber == 60 && screen.world2 < 2) {
				++screen.world2;
				screen.levelNumber = 1;
				screen.startLevel(screen.world2, 1);
			}
		} else if (screen.levelNumber + (screen.world2 - 1) * 60 == 120) {
			// All levels done: back to the first one with the "more coming" image
			screen.world2 = 1;
			screen.levelNumber = 1;
			screen.startLevel(1, 1);
			screen.stage.addActor(screen.moreComingImage);
		}

		// The win popup removed the pause button, so it is restored here.
		if (!screen.stage.getActors().contains(screen.pauseButton, true))
			screen.stage.addActor(screen.pauseButton);
	}
}
