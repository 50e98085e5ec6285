// Stand-in for Minecraft 1.20.1's LivingEntity: health from MAX_HEALTH, attributes, effects, equipment; hurt posts Forge's LivingHurtEvent; not the real game.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private DamageSource deathSource;
    private DamageSource lastDamageSource;
    public int f_20916_;
    public boolean f_20890_;

    protected LivingEntity(Level level) {
        super(level);
        for (Attribute attribute : Attributes.standInAll()) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }

    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).m_22135_(); }

    public boolean m_21224_() { return health <= 0; }

    @Override public boolean m_6084_() { return super.m_6084_() && !m_21224_(); }

    public RandomSource m_217043_() { return f_19796_; }

    /** hurt: the amount Forge's LivingHurtEvent leaves comes off health; a cancelled event hurts nothing. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_() || m_21224_() || f_20890_) return false;
        // The game first posts LivingAttackEvent, skips hits during invulnerability ticks, and
        // applies armor, Resistance and absorption; here the event's amount comes straight off
        // health.
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        f_20916_ = 10;
        lastDamageSource = source;
        m_21153_(health - event.getAmount());
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** causeFallDamage: Forge's LivingFallEvent first; a fall of more than 3 blocks hurts. */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // The game also subtracts the Jump Boost level plus one from the distance; here a 5-block
        // fall at multiplier 1 deals ceil(2 × 1) = 2 whatever effects are active.
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && m_6469_(source, damage);
    }

    public void m_6667_(DamageSource source) {
        if (f_20890_) return;
        f_20890_ = true;
        deathSource = source;
    }

    public DamageSource standInDeathSource() { return deathSource; }

    /** getLastDamageSource: the source of the last hurt that went through. */
    public DamageSource m_21225_() { return lastDamageSource; }

    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }

    public Map<MobEffect, MobEffectInstance> m_21221_() { return activeEffects; }

    /** addEffect: a new effect is added; an existing one is replaced by a stronger or longer one. */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance current = activeEffects.get(instance.m_19544_());
        // The game keeps a weaker but longer effect hidden so it resumes later; here such an
        // instance is dropped and false is returned.
        if (current == null || instance.m_19564_() > current.m_19564_()
                || instance.m_19564_() == current.m_19564_() && instance.m_19557_() > current.m_19557_()) {
            activeEffects.put(instance.m_19544_(), instance);
            return true;
        }
        return false;
    }

    public boolean m_21195_(MobEffect effect) { return activeEffects.remove(effect) != null; }

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    /** broadcastBreakEvent: the break animation for others; the host records nothing of it. */
    public void m_21166_(EquipmentSlot slot) {
    }

    /** tick: the hurt timer and the effects run down. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_20916_ > 0) f_20916_--;
        Iterator<MobEffectInstance> it = activeEffects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().standInTick()) it.remove();
        }
    }
}
