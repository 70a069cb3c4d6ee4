/*
 * Handles the exit button on the level fail overlay. It removes failTable, clears levelEnded,
 * restores the pause button if it is missing, stops the birds track, clears the level and shows
 * the episode screen for game.world2.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garsario.javelinhunt.ResourceManager;

/**
 * Exit to world 1/2 menu button listener
 */
class ExitToMenuListener extends ClickListener {
    /** Reference to GameScreen class */
    final GameScreen game;

    /**
     * Constructor for ExitToMenuListener class
     * @param game Reference to GameScreen class
     */
    ExitToMenuListener(GameScreen game)	{
        this.game = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        game.failTable.remove();
        game.levelEnded = false;
        // Identity comparison, so the same pause button is never added to the stage twice.
        if (!game.stage.getActors().contains(game.pauseButton, true)) {
            game.stage.addActor(game.pauseButton);
        }
        ResourceManager.getInstance().stopMusicTrack(ResourceManager.getInstance().getMusic("birds"));
        game.clearLevel();
        // Only world2 values 1 and 2 switch screens. Any other value keeps this screen current
        // with an emptied level.
        switch (game.world2) {
            case 1:
                game.game.setScreen(game.game.episode1Screen);
                break;
            case 2:
                game.game.setScreen(game.game.episode2Screen);
                break;
            default:
                break;
        }
    }

}
