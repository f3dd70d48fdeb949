package galverel;

import data.PhantomStats;

import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.util.Consumer;

/**
 * Changes Phantom stats to add difficulty
 */
public class PhantomStatsConsumer implements Consumer<Phantom> {
	private int score;
	private Player player;
	
	
	/**
	 * Constructor
	 * @param score score of player
	 * @param p Player the Phantom will target
	 */
	public PhantomStatsConsumer(int score, Player p) {
		this.score = score;
		this.player = p;
	}
	
	public PhantomStatsConsumer(int score, int maxObjValue, Player p) {
		// Stores only the score above the threshold: 30000 with maxObjValue 24000 gives 6000.
		this(score - maxObjValue, p);
	}

	@Override
	public void accept(Phantom phantom) {
		PhantomStats.applyPhantomStats(this.score, phantom);
		// Stats are applied before the target is set.
		phantom.setTarget(player);
	}

}
