// Stand-in for the host's type: client setup, posted on the mod bus on the client dist.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
