/*
 * Binds each domain repository interface to its data-layer implementation in the singleton
 * component, so code that asks for an interface receives the matching implementation. Only the
 * chat binding carries @Singleton here. The other bindings add no scope of their own, so whether
 * their instances are shared depends on how each implementation class is bound.
 */
package org.selnotec.messenger.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.selnotec.messenger.data.repository.AchievementRepositoryImpl
import org.selnotec.messenger.data.repository.AuthRepositoryImpl
import org.selnotec.messenger.data.repository.ChatRepositoryImpl
import org.selnotec.messenger.data.repository.FeedRepositoryImpl
import org.selnotec.messenger.data.repository.ProfileRepositoryImpl
import org.selnotec.messenger.data.repository.UserRepositoryImpl
import org.selnotec.messenger.domain.repository.AchievementRepository
import org.selnotec.messenger.domain.repository.AuthRepository
import org.selnotec.messenger.domain.repository.ChatRepository
import org.selnotec.messenger.domain.repository.FeedRepository
import org.selnotec.messenger.domain.repository.ProfileRepository
import org.selnotec.messenger.domain.repository.UserRepository

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * No scope on this binding, so sharing depends on how AuthRepositoryImpl itself is bound.
     */
    @Binds
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    /** One instance for the app: ChatViewModel reads the chat data that the list loaded. */
    @Binds
    @Singleton
    abstract fun bindChatRepository(impl: ChatRepositoryImpl): ChatRepository

    /**
     * Unscoped here, like every binding in this module except the chat one.
     */
    @Binds
    abstract fun bindUserRepository(impl: UserRepositoryImpl): UserRepository

    @Binds
    abstract fun bindProfileRepository(impl: ProfileRepositoryImpl): ProfileRepository

    @Binds
    abstract fun bindAchievementRepository(impl: AchievementRepositoryImpl): AchievementRepository

    @Binds
    abstract fun bindFeedRepository(impl: FeedRepositoryImpl): FeedRepository
}
