/*
 * Draws the interactive part of the tutorial: a TilemapHelp board and the PickupStructureHelp the
 * player drags, both rebuilt for each task step. A rotate ring is also drawn and spins while the
 * pickup can be rotated. The renderer owns a GUIHandlerHelp and registers itself with it, so step
 * changes coming from the GUI return here.
 */
package de.fentato.jelly.screen.help;

import de.fentato.jelly.Main;
import de.fentato.jelly.manager.AssetLoader;
import de.fentato.jelly.screen.Renderer;

public class HelpRenderer extends Renderer {

	private float rotation = 0f;
	private int task = 0;
	
	TilemapHelp tilemap;
	PickupStructureHelp pickupStructure;
	
	public HelpRenderer(Main main) {
		super(main, new GUIHandlerHelp(main));
		((GUIHandlerHelp)guiHandler).setRenderer(this);
		tilemap = new TilemapHelp(0, main, guiHandler, 3, 1, 380);
		pickupStructure = new PickupStructureHelp(tilemap);
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		
		pickupStructure.update(delta);
		tilemap.update(delta);
		
	}

	public void setTask(int task) {
		this.task = task;
		if(task == 1)
		{
			tilemap = new TilemapHelp(task, main, guiHandler, 3, 3, 380);
			// The pickup is recreated along with each new tilemap because it is built from one.
			// Task values other than 1 to 3 keep the current board.
			pickupStructure = new PickupStructureHelp(tilemap);
		}
		else if(task == 2)
		{
			tilemap = new TilemapHelp(task, main, guiHandler, 3, 3, 380);
			pickupStructure = new PickupStructureHelp(tilemap);
		}
		else if(task == 3)
		{
			tilemap = new TilemapHelp(task, main, guiHandler, 4, 4, 380);
			pickupStructure = new PickupStructureHelp(tilemap);
		}
	}
	@Override
	public void render(float delta, float runTime) {
		super.render(delta, runTime);
		spriteBatch.begin();		
		
		// From step 4 on only the GUI text remains, and neither the board nor the ring is drawn.
		if(task < 4)
		{
			if(pickupStructure.isRotateable())
			{
				// The ring turns 0.5 degrees per frame and wraps to 0 once the angle drops below
				// -359. When the pickup is not rotatable, the ring stays at its last angle.
				rotation-=0.5f;
				if(rotation < -359)
					rotation = 0;
				spriteBatch.draw(AssetLoader.textureGUIRotate, 230, 32, 128, 128, 256, 256, 1, 1, rotation, 0, 0, 256, 256, false, false);
			}
			else
				spriteBatch.draw(AssetLoader.textureGUIRotate, 230, 32, 128, 128, 256, 256, 1, 1, rotation, 0, 0, 256, 256, false, false);
			
			tilemap.draw(spriteBatch, runTime);
			pickupStructure.draw(spriteBatch, runTime);
		}
		
		spriteBatch.end();
	}
	
	public PickupStructureHelp getPickup() {
		return pickupStructure;
	}
}
